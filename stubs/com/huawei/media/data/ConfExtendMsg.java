/* Stand-in for the TupConf data-conference engine (base of the extra data a conference message carries). */
package com.huawei.media.data;

public class ConfExtendMsg {
}

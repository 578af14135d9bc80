package com.huawei.hwmconf.presentation.eventbus;

/**
 * Posted when the configured experience-meeting video address changes.
 */
public class ExperienceConfVideoUrlChangedState {
}

package com.huawei.hwmbiz.impl;

/**
 * Marks a self-contained action of the open API (an object that carries its parameters and
 * callback and runs one request, such as a join by link).
 */
public interface IAction {
}

package com.taltevel.helper.model;

/**
 * Init takes no parameters from the game in this SDK.
 */
public class InitParams {
}

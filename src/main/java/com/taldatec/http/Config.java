/*
 * Lists the server channels.
 */
package com.taldatec.http;

public class Config {
    public enum Channel {
        CHINA, KOREA, JAPAN, AMERICA
    }
}

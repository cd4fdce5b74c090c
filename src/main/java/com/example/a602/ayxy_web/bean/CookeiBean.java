/*
 * Holds two cookie strings in static fields, so the whole app process shares them.
 */
package com.example.a602.ayxy_web.bean;

public class CookeiBean {
    public static String tvuby__username;
    public static String TVUBY_auth;
}

/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), outside code that cannot be had from a
 * registry. Only what the app calls; no network, no platform apps.
 * Handed to the share and client listeners; the app never reads it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}

/*
 * Holds a single mobile number string in its public mobile field.
 */
package com.lorrinix.mobilenumbertracker.network;

public class BodyData {

    public String mobile;
}

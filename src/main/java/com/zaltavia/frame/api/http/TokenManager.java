/*
 * Process-wide user id with no locking; it reads 0 until assigned, and the tests set it to 7.
 */
package com.zaltavia.frame.api.http;

public class TokenManager {

    /** The signed-in user's id. */
    public static int useID;
}

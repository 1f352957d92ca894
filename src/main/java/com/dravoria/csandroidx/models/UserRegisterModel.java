/*
 * Reuses UserResponse's message, developer message and content list as is, adding no members of
 * its own.
 */
package com.dravoria.csandroidx.models;

public class UserRegisterModel extends UserResponse {
}

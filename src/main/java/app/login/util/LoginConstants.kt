/*
 * An empty class with no members or behaviour.
 */
package app.login.util

class LoginConstants

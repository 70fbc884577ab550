/*
 * Declares an empty class with no constants or other members.
 */
package com.valvora.jwt.constants;

public class SecretConstant {
}

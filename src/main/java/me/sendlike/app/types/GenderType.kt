/*
 * Gives MALE and FEMALE the integers the server exchanges.
 */
package me.sendlike.app.types

/**
 * value is the server's "sex", which is also the ordinal.
 */
enum class GenderType(val value: Int) {
    MALE(0), FEMALE(1)
}

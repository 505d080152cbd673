package com.ixtatix.mapsdk.utils

/**
 * Represents the supported languages for tile language codes.
 *
 * This enum class defines various language codes that can be used to identify different languages.
 * Each constant in the enum represents a specific language with an optional language code.
 *
 * @property language The string representation of the language code. For `ENGLISH`, this is an empty string.
 */
enum class TileLanguageCode(val language: String) {

    /**
     * Represents the English language code.
     *
     * @property language The language code for English, which is an empty string.
     */
    ENGLISH(""),

    /**
     * Represents the Hindi language code.
     *
     * @property language The language code for Hindi, which is ":hi".
     */
    HINDI(":hi"),

    /**
     * Represents the Marathi language code.
     *
     * @property language The language code for Marathi, which is ":mr".
     */
    MARATHI(":mr"),

    /**
     * Represents the Kannada language code.
     *
     * @property language The language code for Kannada, which is ":kn".
     */
    KANNADA(":kn"),

    /**
     * Represents the Telugu language code.
     *
     * @property language The language code for Telugu, which is ":te".
     */
    TELUGU(":te"),

    /**
     * Represents the Tamil language code.
     *
     * @property language The language code for Tamil, which is ":ta".
     */
    TAMIL(":ta")
}

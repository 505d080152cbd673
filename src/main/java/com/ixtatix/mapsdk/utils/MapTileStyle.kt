package com.ixtatix.mapsdk.utils

/**
 * Names each vector map style and pairs it with the path of its style JSON. Every path has the
 * form /tiles/vector/v1/styles/<style>/style.json. The style segment is the constant name in lower
 * case, with hyphens for underscores, so DEFAULT_DARK_FULL maps to default-dark-full. The path
 * starts with a slash and carries no host, so it must be joined to one before it can be fetched.
 */
enum class MapTileStyle(val endPoint: String) {
    BOLT_DARK("/tiles/vector/v1/styles/bolt-dark/style.json"),
    BOLT_LIGHT("/tiles/vector/v1/styles/bolt-light/style.json"),
    ECLIPSE_DARK_LITE("/tiles/vector/v1/styles/eclipse-dark-lite/style.json"),
    ECLIPSE_DARK_STANDARD("/tiles/vector/v1/styles/eclipse-dark-standard/style.json"),
    ECLIPSE_DARK_FULL("/tiles/vector/v1/styles/eclipse-dark-full/style.json"),
    ECLIPSE_LIGHT_LITE("/tiles/vector/v1/styles/eclipse-light-lite/style.json"),
    ECLIPSE_LIGHT_STANDARD("/tiles/vector/v1/styles/eclipse-light-standard/style.json"),
    ECLIPSE_LIGHT_FULL("/tiles/vector/v1/styles/eclipse-light-full/style.json"),
    VINTAGE_DARK("/tiles/vector/v1/styles/vintage-dark/style.json"),
    VINTAGE_LIGHT("/tiles/vector/v1/styles/vintage-light/style.json"),
    POSITRON("/tiles/vector/v1/styles/positron/style.json"),
    OSM_BRIGHT("/tiles/vector/v1/styles/osm-bright/style.json"),
    OSM_BASIC("/tiles/vector/v1/styles/osm-basic/style.json"),
    DARK_MATTER("/tiles/vector/v1/styles/dark-matter/style.json"),
    FIORD_COLOR("/tiles/vector/v1/styles/fiord-color/style.json"),

    /**
     * The default light family comes in lite, standard and full variants, plus standard variants
     * with a short suffix or a regional tag, each pointing to its own style file.
     */
    DEFAULT_LIGHT_LITE("/tiles/vector/v1/styles/default-light-lite/style.json"),
    DEFAULT_LIGHT_STANDARD("/tiles/vector/v1/styles/default-light-standard/style.json"),
    DEFAULT_ULTRA_LIGHT_STANDARD("/tiles/vector/v1/styles/default-ultra-light-standard/style.json"),
    DEFAULT_LIGHT_STANDARD_HI("/tiles/vector/v1/styles/default-light-standard-hi/style.json"),
    DEFAULT_LIGHT_STANDARD_KN("/tiles/vector/v1/styles/default-light-standard-kn/style.json"),
    DEFAULT_LIGHT_STANDARD_MR("/tiles/vector/v1/styles/default-light-standard-mr/style.json"),
    DEFAULT_LIGHT_STANDARD_TE("/tiles/vector/v1/styles/default-light-standard-te/style.json"),
    DEFAULT_LIGHT_STANDARD_TA("/tiles/vector/v1/styles/default-light-standard-ta/style.json"),
    DEFAULT_LIGHT_STANDARD_REGIONAL("/tiles/vector/v1/styles/default-light-standard-regional/style.json"),
    DEFAULT_LIGHT_FULL("/tiles/vector/v1/styles/default-light-full/style.json"),

    /**
     * The dark family repeats the light family's two-letter suffixes in a different order, has no
     * regional entry and adds a ride-stat variant.
     */
    DEFAULT_DARK_LITE("/tiles/vector/v1/styles/default-dark-lite/style.json"),
    DEFAULT_DARK_STANDARD("/tiles/vector/v1/styles/default-dark-standard/style.json"),
    DEFAULT_DARK_STANDARD_HI("/tiles/vector/v1/styles/default-dark-standard-hi/style.json"),
    DEFAULT_DARK_STANDARD_MR("/tiles/vector/v1/styles/default-dark-standard-mr/style.json"),
    DEFAULT_DARK_STANDARD_KN("/tiles/vector/v1/styles/default-dark-standard-kn/style.json"),
    DEFAULT_DARK_STANDARD_TA("/tiles/vector/v1/styles/default-dark-standard-ta/style.json"),
    DEFAULT_DARK_STANDARD_TE("/tiles/vector/v1/styles/default-dark-standard-te/style.json"),
    DEFAULT_DARK_STANDARD_RIDE_STAT("/tiles/vector/v1/styles/default-dark-standard-ride-stat/style.json"),
    DEFAULT_DARK_FULL("/tiles/vector/v1/styles/default-dark-full/style.json"),

    DEFAULT_EARTH_LITE("/tiles/vector/v1/styles/default-earth-lite/style.json"),
    DEFAULT_EARTH_STANDARD("/tiles/vector/v1/styles/default-earth-standard/style.json"),
    DEFAULT_EARTH_FULL("/tiles/vector/v1/styles/default-earth-full/style.json"),
    /**
     * This last constant ends the list without a trailing comma, so adding an entry after it needs
     * a comma here.
     */
    SILVER_OSM("/tiles/vector/v1/styles/silver-osm/style.json")
}

package app.crypto

/** The words PassphraseGenerator draws from: distinct, lowercase, easy to read aloud. */
object PassphraseWords {
    val all: List<String> = listOf(
        "amber", "anchor", "apple", "arrow", "aspen", "autumn", "badge", "bamboo", "banner", "barley",
        "basket", "beacon", "berry", "birch", "blanket", "blossom", "breeze", "bridge", "brook", "bucket",
        "cabin", "cactus", "camel", "candle", "canyon", "carbon", "castle", "cedar", "cherry", "chimney",
        "cinder", "clover", "cobalt", "comet", "copper", "coral", "cotton", "crater", "crystal", "dawn",
        "delta", "desert", "dolphin", "dragon", "dune", "eagle", "ember", "falcon", "feather", "fern",
        "fiddle", "field", "flame", "forest", "fossil", "fountain", "garden", "garnet", "glacier", "granite",
        "harbor", "hazel", "helmet", "heron", "hollow", "honey", "horizon", "island", "ivory", "jasmine",
        "jungle", "kettle", "kite", "ladder", "lagoon", "lantern", "lemon", "lilac", "linen", "lotus",
        "maple", "marble", "meadow", "melon", "meteor", "mint", "mirror", "moss", "mountain", "nectar",
        "needle", "nickel", "oasis", "ocean", "olive", "onyx", "orbit", "orchid", "otter", "paddle",
        "panther", "pebble", "pepper", "pillow", "pine", "planet", "plum", "pocket", "prairie", "quartz",
        "quill", "rabbit", "raven", "reef", "ribbon", "river", "rocket", "saddle", "salmon", "sapphire",
        "scarlet", "shadow", "shell", "silver", "sparrow", "spruce", "summit", "sunset", "thistle", "thunder",
        "tiger", "timber", "topaz", "tulip", "tundra", "valley", "velvet", "violet", "walnut", "willow",
        "winter", "zephyr",
    )
}

// Stand-in for the Bukkit API, not the real one: the colours the plugin uses, as the game's colour codes.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
    GREEN('a'), LIGHT_PURPLE('d'), YELLOW('e'), BOLD('l'), RESET('r');

    final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}

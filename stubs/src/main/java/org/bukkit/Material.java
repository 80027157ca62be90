// Stand-in for Bukkit's org.bukkit.Material with 1.7 type ids (no Bukkit jar is served here).
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Only part of Bukkit's 1.7 types is listed, so an id or name Bukkit knows but this enum lacks,
 * such as 19 or SPONGE, gives null from every lookup here.
 */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), BEDROCK(7), WATER(8),
    STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15),
    COAL_ORE(16), LOG(17), LEAVES(18), GLASS(20), LAPIS_ORE(21), LAPIS_BLOCK(22), SANDSTONE(24), WOOL(35),
    GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45), TNT(46), BOOKSHELF(47), MOSSY_COBBLESTONE(48), OBSIDIAN(49),
    TORCH(50), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57), WORKBENCH(58), FURNACE(61), SIGN_POST(63, 16),
    WOODEN_DOOR(64, 1), LADDER(65), WALL_SIGN(68, 16), LEVER(69), STONE_PLATE(70), REDSTONE_ORE(73),
    GLOWING_REDSTONE_ORE(74), STONE_BUTTON(77), SNOW(78), ICE(79), CACTUS(81), NETHERRACK(87), GLOWSTONE(89),
    EMERALD_ORE(129), ENDER_CHEST(130), EMERALD_BLOCK(133), COMMAND(137), WOOD_BUTTON(143), TRAPPED_CHEST(146),
    QUARTZ_ORE(153), STAINED_GLASS_PANE(160),
    IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), IRON_AXE(258, 1), FLINT_AND_STEEL(259, 1), APPLE(260), BOW(261, 1),
    ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1), WOOD_SWORD(268, 1),
    STONE_SWORD(272, 1), DIAMOND_SWORD(276, 1), DIAMOND_SPADE(277, 1), DIAMOND_PICKAXE(278, 1), DIAMOND_AXE(279, 1),
    STICK(280), BOWL(281), MUSHROOM_SOUP(282, 1), GOLD_SWORD(283, 1), STRING(287), FEATHER(288), BREAD(297),
    LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1), LEATHER_LEGGINGS(300, 1), LEATHER_BOOTS(301, 1),
    IRON_HELMET(306, 1), IRON_CHESTPLATE(307, 1), IRON_LEGGINGS(308, 1), IRON_BOOTS(309, 1),
    DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), DIAMOND_LEGGINGS(312, 1), DIAMOND_BOOTS(313, 1),
    GOLDEN_APPLE(322), SIGN(323, 16), BUCKET(325, 16), WATER_BUCKET(326, 1), REDSTONE(331), SNOW_BALL(332, 16),
    LEATHER(334), PAPER(339), BOOK(340), EGG(344, 16), COMPASS(345), FISHING_ROD(346, 1), WATCH(347),
    INK_SACK(351), COOKED_BEEF(364), ENDER_PEARL(368, 16), BLAZE_ROD(369), EXP_BOTTLE(384), EMERALD(388),
    QUARTZ(406), NAME_TAG(421);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
            BY_NAME.put(m.name(), m);
        }
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }

    /** A name in any case (spaces or '-' for '_') or a type id. */
    public static Material matchMaterial(String name) {
        // A null name throws NullPointerException here rather than Bukkit's
        // IllegalArgumentException, and Bukkit drops '-' instead of mapping it to '_', so
        // "gold-ore" finds GOLD_ORE only in this stub.
        String s = name.trim();
        if (s.matches("\\d+")) return getMaterial(Integer.parseInt(s));
        return BY_NAME.get(s.toUpperCase(Locale.ROOT).replaceAll("[ -]+", "_"));
    }
}

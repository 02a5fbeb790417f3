// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

/**
 * Only eleven items, unlike Minecraft's full vanilla list.
 */
public interface Items {
    Item AIR = new Item("air");
    Item OAK_LOG = new Item("oak_log");
    Item OAK_PLANKS = new Item("oak_planks");
    Item CHEST = new Item("chest");
    Item COBBLESTONE = new Item("cobblestone");
    Item STONE = new Item("stone");
    Item STONE_BUTTON = new Item("stone_button");
    Item RAW_IRON = new Item("raw_iron");
    Item IRON_INGOT = new Item("iron_ingot");
    Item RAW_GOLD = new Item("raw_gold");
    Item GOLD_INGOT = new Item("gold_ingot");
}

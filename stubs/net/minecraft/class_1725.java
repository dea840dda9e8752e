// Stand-in for Minecraft's MerchantInventory: buy slots 0 and 1, output slot 2, and the offer chosen.
package net.minecraft;

public class class_1725 extends class_1277 {
    public class_1914 offer;

    public class_1725() {
        super(3);
    }
}

// Stand-in for Minecraft's VillagerEntity.
package net.minecraft;

public class class_1646 extends class_3988 {
    /** setOffers */
    public void method_16917(class_1916 offers) {
        this.offers = offers;
    }
}

// Stand-in for Minecraft's MerchantEntity: holds its trade offers.
package net.minecraft;

public abstract class class_3988 {
    protected class_1916 offers = new class_1916();

    /** getOffers */
    public class_1916 method_8264() {
        return offers;
    }

    /** setOffersFromServer */
    public void method_8261(class_1916 offers) {
        this.offers = offers;
    }
}

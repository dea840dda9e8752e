// Stand-in for Minecraft's TradeOffer: one or two stacks bought for one sold. Its methods carry
// their intermediary names, as the game's do at run time.
package net.minecraft;

public class class_1914 {
    private final class_1799 firstBuy;
    private final class_1799 secondBuy;
    private final class_1799 sell;

    public class_1914(class_1799 firstBuy, class_1799 secondBuy, class_1799 sell) {
        this.firstBuy = firstBuy;
        this.secondBuy = secondBuy;
        this.sell = sell;
    }

    public class_1799 method_8246() {
        return firstBuy;
    }

    public class_1799 method_8247() {
        return secondBuy;
    }

    public class_1799 method_8250() {
        return sell;
    }
}

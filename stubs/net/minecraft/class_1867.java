// Stand-in for Minecraft's ShapelessRecipe: one item in each of some grid slots, in any order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private final List<class_1792> ingredients;
    private final class_1799 result;

    public class_1867(List<class_1792> ingredients, class_1799 result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(class_8566 grid) {
        List<class_1792> wanted = new ArrayList<>(ingredients);
        for (int i = 0; i < grid.method_5439(); i++) {
            class_1799 stack = grid.method_5438(i);
            // Each filled slot must hold an exact listed item. The game's ingredients can each
            // accept several items.
            if (!stack.method_7960() && !wanted.remove(stack.method_7909())) return false;
        }
        return wanted.isEmpty();
    }

    @Override
    public class_1799 craft() {
        return result.method_7972();
    }

    @Override
    public List<class_10295> method_64664() {
        List<class_10302> slots = new ArrayList<>();
        for (class_1792 item : ingredients) slots.add(new class_10302.StackSlot(new class_1799(item, 1)));
        return List.of(new class_10295.ShapelessCrafting(slots, new class_10302.StackSlot(result.method_7972())));
    }
}

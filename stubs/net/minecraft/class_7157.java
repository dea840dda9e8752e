// Stand-in for Minecraft's CommandRegistryAccess, handed to command registration.
package net.minecraft;

public record class_7157(class_2378<class_1792> items) {}

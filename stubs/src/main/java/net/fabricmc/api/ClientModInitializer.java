// Stand-in for Fabric Loader's ClientModInitializer: the launcher calls it for each client entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}

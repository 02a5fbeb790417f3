// Stand-in for org.dradelix.integrateddynamics' INetwork: one cable's network, as its block entity.
package org.dradelix.integrateddynamics.api.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;

public class INetwork extends BlockEntity {
    private final Map<Class<?>, Object> capabilities = new HashMap<>();
    private final List<Runnable> partUpdates = new ArrayList<>();

    public INetwork() {
        super(0);
    }

    public <T> T getCapability(Class<T> type) {
        return type.cast(capabilities.get(type));
    }

    public <T> void setCapability(Class<T> type, T capability) {
        capabilities.put(type, capability);
    }

    public void addPartUpdate(Runnable update) {
        partUpdates.add(update);
    }

    @Override
    public void tick() {
        partUpdates.forEach(Runnable::run);
    }
}

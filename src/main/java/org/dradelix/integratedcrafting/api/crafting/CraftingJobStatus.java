/*
 * Where a job stands at its crafting interface.
 */
package org.dradelix.integratedcrafting.api.crafting;

public enum CraftingJobStatus {
    PENDING_DEPENDENCIES, PENDING_INTERFACE, INVALID_INPUTS, PROCESSING
}

/*
 * Maps each scheduled job, compared by record equality, to the jobs it waits for, in insertion
 * order. A job must be added before addDependency names it as the waiting job. Finishing a job
 * removes it as a key and from every waiting set.
 */
package org.dradelix.integratedcrafting.api.crafting;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The scheduled jobs of a crafting network, each with the set of jobs it waits for.
 */
public class CraftingJobDependencyGraph {

    private final Map<CraftingJob, Set<CraftingJob>> dependencies = new LinkedHashMap<>();

    public void addCraftingJob(CraftingJob craftingJob) {
        dependencies.putIfAbsent(craftingJob, new LinkedHashSet<>());
    }

    public void addDependency(CraftingJob craftingJob, CraftingJob dependency) {
        // Throws NullPointerException when craftingJob was never added.
        dependencies.get(craftingJob).add(dependency);
    }

    public CraftingJob getCraftingJob(int id) {
        return dependencies.keySet().stream().filter(craftingJob -> craftingJob.getId() == id).findFirst().orElse(null);
    }

    public Set<CraftingJob> getDependencies(CraftingJob craftingJob) {
        return dependencies.getOrDefault(craftingJob, Set.of());
    }

    public List<CraftingJob> getDependents(CraftingJob craftingJob) {
        return dependencies.keySet().stream().filter(dependent -> dependencies.get(dependent).contains(craftingJob)).toList();
    }

    public void onCraftingJobFinished(CraftingJob craftingJob) {
        dependencies.remove(craftingJob);
        // Emptying the dependents' sets this way is what moves them off PENDING_DEPENDENCIES.
        dependencies.values().forEach(jobs -> jobs.remove(craftingJob));
    }

}

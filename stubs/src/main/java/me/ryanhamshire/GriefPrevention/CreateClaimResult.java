// Stand-in for GriefPrevention's CreateClaimResult (outcome of DataStore.createClaim).
package me.ryanhamshire.GriefPrevention;

/**
 * Empty, unlike GriefPrevention's, which carries succeeded and claim.
 */
public class CreateClaimResult {
}

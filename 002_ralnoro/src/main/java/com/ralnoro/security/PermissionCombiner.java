package com.ralnoro.security;

import java.security.DomainCombiner;
import java.security.ProtectionDomain;

/**
 * A DomainCombiner that puts a fixed set of protection domains in place of
 * the domains of the calling context, so that a privileged action runs with
 * the permissions of those domains only.
 *
 * <b>This class is for internal use only and not documented for external use.</b>
 */
public class PermissionCombiner implements DomainCombiner {

	private ProtectionDomain[] domains;

	/**
	 * @param domains the protection domains the combined context is made of.
	 */
	public PermissionCombiner(ProtectionDomain[] domains) {
		this.domains = domains;
	}

	/**
	 * @return the domains given to the constructor, whatever the current
	 *   and assigned domains are.
	 */
	public ProtectionDomain[] combine(ProtectionDomain[] currentDomains, ProtectionDomain[] assignedDomains) {
		return domains;
	}
}

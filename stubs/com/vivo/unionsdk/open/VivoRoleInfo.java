// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt): the player's role.
package com.vivo.unionsdk.open;

public class VivoRoleInfo
{
	public final String roleId, roleLevel, roleName, zoneId, zoneName;

	public VivoRoleInfo(String roleId, String roleLevel, String roleName, String zoneId, String zoneName)
	{
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.zoneId = zoneId;
		this.zoneName = zoneName;
	}

	@Override
	public String toString()
	{
		return roleId + "," + roleLevel + "," + roleName + "," + zoneId + "," + zoneName;
	}
}

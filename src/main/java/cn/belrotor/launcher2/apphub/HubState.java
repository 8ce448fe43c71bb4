/*
 * Plain holder for a shown hub list's total and version.
 */
package cn.belrotor.launcher2.apphub;

/**
 * Summary of the hub list shown.
 */
class HubState {

	int total;
	String version;
}

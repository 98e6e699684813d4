// Stand-in for the AnyThink ad SDK's ATNetworkConfirmInfo: only named as a parameter type.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}

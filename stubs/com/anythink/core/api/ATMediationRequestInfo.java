/* Stand-in for TopOn's ATMediationRequestInfo (see ATSDK); the app only declares one. */
package com.anythink.core.api;

public class ATMediationRequestInfo {
}

// Stands in for Cling 2.1's ActionInvocation: one call of a UPnP action on a service, as reported to
// control callbacks. No device is found here, so the type carries no members.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service<?, ?>> {
}

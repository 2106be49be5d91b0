// Stands in for Cling 2.1's Service (org.fourthline.cling.model.meta): a UPnP service of a device.
// No device is found here (DLNA casting targets cannot run), so the type carries no members.
package org.fourthline.cling.model.meta;

public class Service<D, S> {
}

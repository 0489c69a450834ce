// Stand-in for the QRom WUP request options (the plug-in only declares a field of this type).
package qrom.component.wup.apiv2;

public class AsyncWupOption {
}

/*
 * Registers this package's application entry point, adding nothing to DHApplication.
 */
package com.dh.platform.channel.oaid;

import com.dh.framework.app.DHApplication;

public class Application extends DHApplication {
}

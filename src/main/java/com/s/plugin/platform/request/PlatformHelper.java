/*
 * Accepts S platform events as EventInfo and builds errors through PlatformMessages, so they carry
 * its code -1.
 */
package com.s.plugin.platform.request;

import com.s.core.model.ErrorInfo;
import com.s.core.model.EventInfo;
import com.s.plugin.platform.model.PlatformMessages;

/**
 * S平台事件
 */
public interface PlatformHelper {

	void onEvent(EventInfo info);

	static ErrorInfo createError(String message) {

		return PlatformMessages.error(message);
	}
}

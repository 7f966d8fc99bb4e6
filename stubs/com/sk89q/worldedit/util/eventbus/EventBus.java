// Stand-in for WorldEdit's EventBus: posts an event to the @Subscribe methods that take it.
package com.sk89q.worldedit.util.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

	private final List<Object> handlers = new ArrayList<>();

	public void register(Object handler) { handlers.add(handler); }

	public void post(Object event) throws ReflectiveOperationException {
		for (Object handler : handlers) {
			for (Method method : handler.getClass().getMethods()) {
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(handler, event);
				}
			}
		}
	}
}

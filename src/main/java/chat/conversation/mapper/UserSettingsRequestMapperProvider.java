/*
 * Supplies UserSettingsRequestMapper objects. The provider itself is a single shared instance held
 * in InstanceHolder, while get and createMapper return a fresh mapper on every call.
 */
package chat.conversation.mapper;

import pe.c_2;

/**
 * 사용자 정보 요청 객체를 생성해주는 팩토리 클래스
 */
public final class UserSettingsRequestMapperProvider implements c_2 {

    public static UserSettingsRequestMapperProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static UserSettingsRequestMapper createMapper() {
        return new UserSettingsRequestMapper();
    }

    @Override
    public UserSettingsRequestMapper get() {
        return createMapper();
    }

    /**
     * Holder class whose INSTANCE is created on the first getInstance call, relying on JVM class
     * initialization for thread safety.
     */
    private abstract static class InstanceHolder {

        static final UserSettingsRequestMapperProvider INSTANCE = new UserSettingsRequestMapperProvider();
    }
}

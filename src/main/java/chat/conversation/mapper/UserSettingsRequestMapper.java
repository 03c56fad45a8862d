package chat.conversation.mapper;

import com.zalvalin.chat.data.api.conversation.request.UserSettingsRequestPayload;

import kotlin.jvm.internal.l_2;

import settings.payload.UserSettingsPayload;

/**
 * 사용자 정보 요청 객체를 매핑해주는 클래스
 */
public final class UserSettingsRequestMapper {

    /**
     * 페이로드 객체를 받아서 사용자 정보를 요청하는 객체로 매핑해주는 함수
     */
    public UserSettingsRequestPayload toRequestPayload(UserSettingsPayload payloadEntity) {
        l_2.e(payloadEntity, "payloadEntity");
        // Only the starred value is copied into the request payload.
        return new UserSettingsRequestPayload(payloadEntity.getStarred());
    }

}

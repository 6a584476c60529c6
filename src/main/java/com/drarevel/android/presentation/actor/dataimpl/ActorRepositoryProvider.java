package com.drarevel.android.presentation.actor.dataimpl;

import android.content.Context;

import com.drarevel.android.data.actor.ActorDataRepository;
import com.drarevel.android.domain.actor.repository.ActorRepository;

public class ActorRepositoryProvider {

    /**
     * Every screen in this module gets its actor repository through this method.
     */
    public static ActorRepository getActorRepository(Context context) {
        return ActorDataRepository.getInstance(context);
    }

}

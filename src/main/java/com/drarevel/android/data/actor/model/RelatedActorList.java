package com.drarevel.android.data.actor.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.actor.repository.model.RelatedActor;

import java.util.List;

/**
 * Kept for JSON mapping; relations is null when the response omits it.
 */
@Keep
public class RelatedActorList {
    public List<RelatedActor> relations;
}

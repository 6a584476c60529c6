package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.domain.base.usecases.UseCase;

/**
 * Passes results through unchanged; the entity and view model types match.
 */
public class IdentityViewModel<Params, VM> extends BaseViewModel<Params, VM, VM> {
    public IdentityViewModel(UseCase<Params, VM> useCase) {
        super(useCase);
    }

    @Override
    public VM call(VM vm) {
        return vm;
    }
}

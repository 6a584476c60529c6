package com.drarevel.android.presentation.base.viewmodel;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.usecases.PagedUseCase;

/**
 * Pages already hold view models, so the entity and view model types match.
 */
public class PageMapViewModel<P, VM> extends PagedViewModel<P, VM, VM> {
    public PageMapViewModel(PagedUseCase<P, VM> useCase) {
        super(useCase);
    }

    @Override
    public PageBase<VM> call(PageBase<VM> vmPageBase) {
        // the hook's result is ignored; the original page is passed on
        mapPage(vmPageBase);
        return vmPageBase;
    }

    /**
     * Only changes made to the page itself take effect.
     */
    public PageBase<VM> mapPage(PageBase<VM> vmPageBase) {
        return vmPageBase;
    }
}

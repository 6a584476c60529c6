package com.calrevex.activity.movie.interpretation;

/**
 * Declares no methods, so implementers take on no obligations.
 */
public interface IInterpretationView {
}

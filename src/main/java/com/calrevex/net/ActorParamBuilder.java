package com.calrevex.net;

public class ActorParamBuilder {
}

package com.tencent.halley.scheduler.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.scheduler.a, obfuscated), which no registry
 * serves: a network detection task, the items it probes (a).
 */
public class a_2 {
    public List<b_2> a = new ArrayList<>();
}

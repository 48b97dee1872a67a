package com.galtatix.edaoxiu.app.volley;

import java.io.Serializable;

/**
 * Base type of every bean that GsonRequest parses; the screens cast it back to the class they
 * asked for.
 */
public class BaseVO implements Serializable {
}

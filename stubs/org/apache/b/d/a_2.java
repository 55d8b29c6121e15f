// Stand-in under the obfuscated name org.apache.b.d.a_2: Apache Tika's
// org.apache.tika.metadata.Metadata.
package org.apache.b.d;

import org.apache.tika.metadata.Metadata;

public class a_2 extends Metadata {
}

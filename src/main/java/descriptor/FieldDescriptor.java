/*
 * Pairs a field name with annotations keyed by their annotation type. create gives a descriptor
 * with no annotations, while the builder collects annotations and build snapshots them. Equality
 * and hashing cover both name and map, so create(n) equals builder(n).build() when nothing was
 * added.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    public static FieldDescriptorBuilder builder(String name) {
        return new FieldDescriptorBuilder(name);
    }

    public static FieldDescriptor create(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    public Annotation getAnnotation(Class annotationType) {
        // Returns null when no annotation of that type was added.
        return (Annotation) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        // A null name throws NullPointerException here and in hashCode.
        return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only the annotation values are printed, in the map's iteration order, which HashMap does
        // not fix.
        sb.append("FieldDescriptor{name=").append(name).append(", properties=").append(properties.values()).append("}");
        return sb.toString();
    }

    private FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static final class FieldDescriptorBuilder {
        private Map annotations = null;
        private final String name;

        public FieldDescriptor build() {
            // Copies the map, so annotations added to the builder after build do not change
            // descriptors already built. With no annotations the empty map is used.
            return new FieldDescriptor(this.name, this.annotations == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(this.annotations)));
        }

        FieldDescriptorBuilder(String name) {
            this.name = name;
        }

        public FieldDescriptorBuilder addAnnotation(Annotation annotation) {
            if (this.annotations == null) {
                this.annotations = new HashMap();
            }
            // A second annotation of the same type replaces the first.
            this.annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    private final String name;

    private final Map properties;
}

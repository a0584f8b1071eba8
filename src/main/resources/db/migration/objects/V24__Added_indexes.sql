CREATE INDEX protected_object_parent_idx ON protected_object (parent_guid);
CREATE INDEX protected_object_external_idx ON protected_object (external_source_id);

UPDATE protected_object SET deleted = NULL WHERE parent_guid IS NULL;

UPDATE protected_object SET mount_point = name WHERE type = 'CONTAINER';
